// Stand-in for the colour picker's confirm callback, used by Andro_RoundSettingsHelper.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
