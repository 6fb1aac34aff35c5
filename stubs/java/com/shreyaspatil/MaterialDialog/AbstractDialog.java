// Stand-in for MaterialDialog's button listener (see BottomSheetMaterialDialog).
package com.shreyaspatil.MaterialDialog;

import com.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public abstract class AbstractDialog implements DialogInterface {
    public interface OnClickListener {
        void onClick(DialogInterface dialogInterface, int which);
    }
}
