/*
 * Withdraw option model with display helpers. getCashText and getPriceText build text from cash,
 * isProcessing reads a status kept out of serialization, and applyIcon picks an image from subType
 * and newUser.
 */
package com.meltezo.walk.remote.model;

import android.widget.ImageView;

import app.base.core.ui.MoneyFormat;

import com.meltezo.walk.R;
import com.meltezo.walk.model.BaseVm;

public class VmWithdraws extends BaseVm {
    public static class Withdraw extends BaseVm {
        public int type;
        public int cash;
        //从其他逻辑中获取
        public transient int status;
        public boolean lock;
        public boolean newUser;
        public int adTimes;
        public boolean hasWithdraw;
        public int targetFriendCount;
        public int targetActiveDays;
        public int subType;

        public String getCashText() {
            String price = price = MoneyFormat.format(cash);
            // Above 100, the last four characters of the formatted text are cut and 元 appended;
            // 100 or less keeps the formatted text unchanged.
            if (cash > 100) {
                price = price.substring(0, price.length() - 4);
                price += "元";
            }
            return price;
        }

        public boolean isProcessing() {
            return status == 1;
        }

        public String getPriceText() {
            // Price is cash times 1000 gold, e.g. cash 5 shows 售价:5000金币.
            int price = cash * 1000;
            return "售价:" + price + "金币";
        }

        /*
         * newUser=true 次日红包
         * */
        public void applyIcon(ImageView imageView) {
            // subType 1 chooses by newUser, 2 to 5 share one image, any other subType shows an
            // image only for newUser, and resource 0 clears the view.
            if (subType == 1) {
                if (newUser) {
                    imageView.setImageResource(R.drawable.image_next_day_reward);
                } else
                    imageView.setImageResource(R.drawable.image_linkage_explode);
            } else if (subType > 1 && subType <= 5) {
                imageView.setImageResource(R.drawable.image_linkage_inject);
            } else if (newUser) {
                imageView.setImageResource(R.drawable.image_next_day_reward);
            } else {
                imageView.setImageResource(0);
            }
        }
    }
}
