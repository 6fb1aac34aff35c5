// Stand-in for MaterialDialog's dialog handle (see BottomSheetMaterialDialog).
package com.shreyaspatil.MaterialDialog.interfaces;

public interface DialogInterface {
    void dismiss();
}
