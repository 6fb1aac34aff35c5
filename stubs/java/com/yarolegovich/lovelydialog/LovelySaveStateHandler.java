// Stand-in for LovelyDialog's state keeper (see LovelyChoiceDialog); the stand-in dialogs keep
// no state across a restart.
package com.yarolegovich.lovelydialog;

import android.os.Bundle;

public class LovelySaveStateHandler {
    public void saveInstanceState(Bundle outState) {
    }
}
