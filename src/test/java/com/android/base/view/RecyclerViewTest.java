package com.android.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerViewTest {

    final List<Integer> clicked = new ArrayList<>();

    class TextHolder extends RecyclerView.ViewHolder {
        TextView text;

        TextHolder(ViewGroup parent) {
            super(parent, R.layout.base__toast);
        }

        @Override
        public void initView() {
            text = (TextView) itemView;
        }

        @Override
        public void bind(int position) {
            String item = getItem(position);
            text.setText(item);
        }

        @Override
        public void onItemClick(int position, int viewType) {
            clicked.add(position);
        }
    }

    @Test
    public void adapterBindsEachItemBelowTheHeaderAndReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.initLayout();
        List<String> items = new ArrayList<>(Arrays.asList("walk", "read"));
        list.setAdapter(new RecyclerView.HfAdapter(items,
                (parent, viewType) -> new TextHolder(parent),
                (parent, viewType) -> new RecyclerView.ViewHolder(parent, R.layout.base__toast) {
                    @Override
                    public void bind(int position) {
                        ((TextView) itemView).setText("head");
                    }
                },
                null));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("head", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("walk", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("read", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
