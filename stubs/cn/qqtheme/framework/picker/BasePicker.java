// Stand-in for the picker library's shared base: styling setters all three pickers use, and a plain AlertDialog to show them in.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Window;

public abstract class BasePicker {
    protected final Activity activity;
    protected String title;
    protected String cancelText = "Cancel";
    protected String submitText = "OK";
    protected boolean canceledOnTouchOutside = true;
    protected int animationStyle;
    protected float lineSpaceMultiplier;
    protected int topPadding;
    /**
     * Unlike the picker library, which draws its own styled top bar and wheels, this stub keeps
     * the colors, line spacing and top padding without applying them to the AlertDialog.
     */
    protected int cancelTextColor, submitTextColor, textColor, selectedTextColor;

    protected BasePicker(Activity activity) {
        this.activity = activity;
    }

    /** Dialog closes on a touch outside it. */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Window animation style of the dialog. */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /** Shows the picker. */
    public abstract void show();

    /** A dialog builder with the title and a cancel button; the picker adds its content and confirm button. */
    protected AlertDialog.Builder dialogBuilder() {
        return new AlertDialog.Builder(activity).setTitle(title).setNegativeButton(cancelText, null);
    }

    protected AlertDialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (animationStyle != 0 && window != null) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
        return dialog;
    }

    /** Single-choice list of labels with the given row checked; confirm reports the checked row. */
    protected AlertDialog showList(String[] labels, int selectedIndex, final ListPick onPick) {
        final int[] checked = {selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : -1};
        AlertDialog.Builder builder = dialogBuilder()
                .setSingleChoiceItems(labels, checked[0], (d, which) -> checked[0] = which)
                .setPositiveButton(submitText, (d, which) -> {
                    if (checked[0] >= 0) {
                        onPick.picked(checked[0]);
                    }
                });
        return show(builder);
    }

    protected interface ListPick {
        void picked(int index);
    }
}
