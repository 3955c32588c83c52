/*
 * CatViewHolder variant for icon buttons. With baseCode 3 it replaces the parent's gold background
 * with the icon version.
 */
package app.floor.ui;

import android.view.View;

import com.awkwardhandshake.cosplaycafe.R;

public class IconCatViewHolder extends CatViewHolder {
    public IconCatViewHolder(View itemView, int baseCode, int raysCode) {
        super(itemView, baseCode, raysCode, 2);
    }

    public IconCatViewHolder(View itemView, int baseCode) {
        super(itemView, baseCode);
        if (baseCode == 3) {
            button.setBackgroundResource(R.drawable.btn_gold_icon_selector);
        }
    }
}
