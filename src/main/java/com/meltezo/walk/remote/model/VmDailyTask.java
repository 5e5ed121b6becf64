/*
 * Daily task model; getDisplayName appends progress/target to the name and colours that suffix for
 * task ids 2, 3 and 4, and returns the plain name for any other id.
 */
package com.meltezo.walk.remote.model;

import app.ui.SpanBuilder;
import app.helper.ColorPalette;

import com.meltezo.walk.model.BaseVm;

public class VmDailyTask extends BaseVm {
    public int id;
    public int state;
    public String name;
    public String description;
    public int reward;
    public int progress;
    public int target;
    public long countDown;

    public CharSequence getDisplayName() {
        if (id == 2 || id == 3 || id == 4) {
            // The colour range starts at the end of the name and runs to the end, e.g. name
            // "Walk", progress 3, target 10 gives "Walk(3/10)" coloured from index 4 to 10.
            String string = name + "(" + progress + "/" + target + ")";
            return SpanBuilder.create(string)
                    .applyForegroundColor(ColorPalette.darkRed, name.length(), string.length())
                    .getSpannable();
        } else {
            return name;
        }
    }

    public long getCountDown() {
        return countDown;
    }
}
