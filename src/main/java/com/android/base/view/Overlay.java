/*
 * Shows full-window overlays as fragments added over the activity's content container.
 * onCreateView wraps a caller-chosen layout inside a shared background layout and wires back-key
 * and background-click dismissal. The nested subclasses then fill that inflated content in
 * onActivityCreated, which runs after the base has set contentView. Most configuration lives in
 * public fields or chained setters that must be set before show or showIn, because they are read
 * when the view is created. dismiss removes the fragment through its manager, and onDestroyView
 * runs the destroy hook and disposes the subscription container that was created together with the
 * view.
 */
package com.android.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.AdViewUtils;
import app.check.Action;
import app.check.StringUtils;

import com.android.base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class Overlay extends Fragment {
    /**
     * When true, onCreateView paints the root with the transparent color resource; a
     * backgroundColor other than -1 is applied afterwards and so takes precedence.
     */
    public boolean transparentBackground = false;
    public boolean clickableBackground = true;

    /**
     * -1 means keep the layout's own background, and any other value is set on the root as an ARGB
     * color; -1 is also the int value of opaque white, so passing that color leaves the background
     * as the layout set it.
     */
    public int backgroundColor = -1;
    /**
     * Layout resource inflated as contentView inside the shared root; it must be set before the
     * view is created, as newInstance and createAlert do.
     */
    public int layoutRes;

    /**
     * Takes effect only when anchorView is also non-null, which onCreateAnimator checks on both
     * enter and exit.
     */
    public boolean animateFromAnchor = false;
    public View anchorView;

    /**
     * Read at event time by the back-key and background-click handlers, so changing it while the
     * overlay is shown takes effect at once; the subclasses' buttons dismiss regardless of it.
     */
    public boolean cancelable = true;
    /**
     * When set, it replaces the default background-click dismissal entirely, so cancelable is not
     * consulted and the listener decides whether to dismiss.
     */
    public BackgroundClickListener backgroundClickListener;
    /**
     * Created anew in each onCreateView and disposed and nulled in onDestroyView, so it is null
     * before the view exists and after it is destroyed.
     */
    public CompositeDisposable disposable;
    /**
     * Called at the end of onCreateView, before a subclass's onActivityCreated binds texts and
     * buttons, so the listener sees the layout as inflated.
     */
    public ViewCreatedListener viewCreatedListener;
    /**
     * When true, bindBackKey is skipped and the back key is not handled by this overlay.
     */
    public boolean keyListenerDisabled;

    /**
     * All three views are assigned in onCreateView; contentView is the caller's layout added as a
     * child of rootView.
     */
    public ViewGroup rootView;
    public RelativeLayout backgroundView;
    public View contentView;

    /**
     * Runs in onDestroyView after the framework call and before the disposable is cleared.
     */
    public Action destroyListener;
    public Action resumeListener;

    /**
     * Alert fills an optional title, an optional message and up to two buttons inflated into an
     * actions row; each text comes from the String field when it is non-null, otherwise from the
     * resource id when that is positive.
     */
    public static class Alert extends Overlay {
        public String title;
        public int titleRes;
        public String message;
        public int messageRes;

        public int positiveRes;
        public String positiveText;
        public Action positiveListener;
        public int negativeRes;
        public String negativeText;
        public Action negativeListener;
        /**
         * When true, a button click runs its listener but leaves the alert open.
         */
        public boolean keepOpenOnAction;

        /**
         * Drawable resource ids passed to setCompoundDrawablesWithIntrinsicBounds, where 0 means
         * no drawable; the right-hand slot is always 0.
         */
        public int titleDrawableLeft;
        public int titleDrawableTop;
        public int titleDrawableBottom;

        public int messageDrawableLeft;
        public int messageDrawableTop;
        public int messageDrawableBottom;

        /**
         * Narrows the return type so chained calls keep the Alert type.
         */
        @Override
        public Alert setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        public Alert setCancelButton() {
            return setNegativeButton(R.string.cancel);
        }

        /**
         * Clearing negativeText is needed because resolveText prefers a non-null string over the
         * resource id.
         */
        public Alert setNegativeButton(int negativeRes) {
            this.negativeText = null;
            this.negativeRes = negativeRes;
            return this;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //--------------------------------------------------
            //add title
            //--------------------------------------------------
            TextView titleView = bindTextView(contentView, R.id.base_alert_title, resolveText(title, titleRes));
            // bindTextView returns null when no text resolved, so the view keeps the visibility
            // its layout gives it and no drawables are set.
            if (titleView != null) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(titleDrawableLeft, titleDrawableTop, 0, titleDrawableBottom);
            }

            //--------------------------------------------------
            //add message
            //--------------------------------------------------
            TextView messageView = bindTextView(contentView, R.id.base_alert_message, resolveText(message, messageRes));
            if (messageView != null) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(messageDrawableLeft, messageDrawableTop, 0, messageDrawableBottom);
            }

            //--------------------------------------------------
            //add buttons
            //--------------------------------------------------
            ViewGroup actionsParent = contentView.findViewById(R.id.base_alert_actions_parent);

            //--------------------------------------------------
            //add negative button
            //--------------------------------------------------
            negativeText = resolveText(negativeText, negativeRes);
            // The negative button is inflated before the positive one, so it comes first in the
            // actions row; the row is made visible only when at least one button text resolves.
            // The resolved text is written back to the field, so a later view creation reuses that
            // string.
            if (negativeText != null) {
                actionsParent.setVisibility(View.VISIBLE);
                // The cast requires the action layout's root view to be a TextView.
                TextView actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_alert__action, actionsParent);
                actionView.setText(negativeText);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The listener runs before dismissal, so it still sees the alert attached
                        // and its views intact.
                        if (negativeListener != null) {
                            negativeListener.run();
                        }
                        if (!keepOpenOnAction) {
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            //--------------------------------------------------
            //add positive button
            //--------------------------------------------------
            positiveText = resolveText(positiveText, positiveRes);
            if (positiveText != null) {
                actionsParent.setVisibility(View.VISIBLE);
                TextView actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_alert__action, actionsParent);
                actionView.setText(positiveText);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.run();
                        }
                        if (!keepOpenOnAction) {
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * A null text leaves the view untouched and returns null; otherwise the view is looked up,
         * made visible and filled, so a layout can keep absent parts hidden.
         */
        public final TextView bindTextView(View rootView, int viewId, String text) {
            if (text == null) {
                return null;
            }
            TextView textView = rootView.findViewById(viewId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return textView;
        }

        public Alert setMessage(String message) {
            this.message = message;
            return this;
        }

        public Alert setOkButton() {
            return setPositiveButton(R.string.ok);
        }

        public Alert setPositiveButton(int positiveRes) {
            this.positiveText = null;
            this.positiveRes = positiveRes;
            return this;
        }

        /**
         * With neither a string nor a positive resource id set, an OK button is added first so the
         * listener has a button to attach to; for example, createAlert().setPositiveListener(a)
         * shows an ok button that runs a and then dismisses.
         */
        public Alert setPositiveListener(Action positiveListener) {
            if (positiveText == null && positiveRes <= 0) {
                setOkButton();
            }
            this.positiveListener = positiveListener;
            return this;
        }

        public Alert setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Sheet lists string items as tappable rows under an optional title and after them an optional
     * trailing action row; when the content layout is a ScrollView, all rows go into its first
     * child.
     */
    public static class Sheet extends Overlay {
        public String title;
        public int titleRes;
        public List<String> items;
        public int actionTextRes;
        /**
         * Receives the zero-based index of the tapped item; it is not called for the trailing
         * action row.
         */
        public SheetItemListener itemListener;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Item rows carry their list index as the tag, while the trailing action row
                    // has no tag, so tapping it only dismisses; every tap dismisses, whether or
                    // not a listener is set.
                    Object itemIndex = v.getTag();
                    if (itemListener != null && itemIndex != null) {
                        itemListener.onItemSelected((Integer) itemIndex);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            title = resolveText(title, titleRes);
            if (title != null) {
                // A ScrollView can have only one direct child, so the title, like the items, goes
                // into the ScrollView's first child.
                ViewGroup titleParent = contentView instanceof ScrollView ? (ViewGroup) ((ScrollView) contentView).getChildAt(0) : (ViewGroup) contentView;
                TextView titleView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_sheet__title, titleParent);
                titleView.setText(title);
            }

            // Rows are inflated in list order after the title, so a tag equals the list position:
            // items ["A", "B"] get tags 0 and 1, and tapping B calls onItemSelected(1).
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    TextView actionView;
                    if (contentView instanceof ScrollView) {
                        actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_sheet__action, (ViewGroup) ((ScrollView) contentView).getChildAt(0));
                    } else {
                        actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_sheet__action, (ViewGroup) contentView);
                    }
                    actionView.setText(items.get(i));
                    actionView.setTag(i);
                    actionView.setOnClickListener(clickListener);
                }
            }

            // The trailing action row is added only for a positive resource id, after all items,
            // so it is always the last row.
            if (actionTextRes > 0) {
                TextView actionView;
                if (contentView instanceof ScrollView) {
                    actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_sheet__action, (ViewGroup) ((ScrollView) contentView).getChildAt(0));
                } else {
                    actionView = (TextView) AdViewUtils.inflate(R.layout.base_overlay_sheet__action, (ViewGroup) contentView);
                }
                actionView.setText(actionTextRes);
                actionView.setOnClickListener(clickListener);
            }
        }

        public interface SheetItemListener {
            void onItemSelected(int position);
        }
    }

    /**
     * AlertWithImage binds fixed view ids (title, message, image, close icon and positive button),
     * so layoutRes must point to a layout containing all of them.
     */
    public static class AlertWithImage extends Overlay {
        public String title;
        public int titleRes;
        public String message;
        public int messageRes;

        public int positiveRes;
        public String positiveText;
        public Action positiveListener;

        public Action negativeListener;
        public String imageUrl;
        /**
         * Used both as the placeholder while loading and as the image shown when loading fails.
         */
        public int imagePlaceholderRes;

        /**
         * Narrows the return type so chained calls keep this subtype.
         */
        @Override
        public AlertWithImage setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            //--------------------------------------------------
            //add title
            //--------------------------------------------------
            bindTextView(contentView, R.id.base_alert_title, resolveText(title, titleRes));

            //--------------------------------------------------
            //add message
            //--------------------------------------------------
            bindTextView(contentView, R.id.base_alert_message, resolveText(message, messageRes));

            ImageView imageView = contentView.findViewById(R.id.base_alert_img);
            // When isNotBlank accepts the URL, Glide loads it tied to this fragment's lifecycle
            // with animation turned off; otherwise the image view is hidden.
            if (StringUtils.isNotBlank(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);

                Glide.with(this).load(imageUrl).apply(new RequestOptions().dontAnimate().placeholder(imagePlaceholderRes).error(imagePlaceholderRes)).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // The close icon is always wired and always dismisses, even when negativeListener is
            // null.
            ImageView actionView = contentView.findViewById(R.id.base_alert_negative);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.run();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //--------------------------------------------------
            //add positive button
            //--------------------------------------------------
            positiveText = resolveText(positiveText, positiveRes);
            // Unlike Alert, the positive button already exists in the layout; when no text
            // resolves, it keeps its layout text and gets no click listener.
            if (positiveText != null) {
                TextView actionView2 = contentView.findViewById(R.id.base_alert_positive);
                actionView2.setText(positiveText);
                actionView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.run();
                        }
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        public final TextView bindTextView(View rootView, int viewId, String text) {
            if (text == null) {
                return null;
            }
            TextView textView = rootView.findViewById(viewId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return textView;
        }
    }

    /**
     * OverlayImage shows a single tappable image with a close icon; a URL takes precedence over a
     * bitmap.
     */
    public static class OverlayImage extends Overlay {
        public Action imageListener;
        public Action negativeListener;
        public String imageUrl;
        public Bitmap imageBitmap;
        public int imagePlaceholderRes;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            ImageView imageView = contentView.findViewById(R.id.base_alert_img);
            // If neither a URL nor a bitmap is given, the image is hidden but still receives the
            // click listener below.
            if (StringUtils.isNotBlank(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageUrl).apply(new RequestOptions().dontAnimate().placeholder(imagePlaceholderRes).error(imagePlaceholderRes)).into(imageView);
            } else if (imageBitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(imageBitmap);
            } else {
                imageView.setVisibility(View.GONE);
            }

            ImageView actionView = contentView.findViewById(R.id.base_alert_negative);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.run();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping the image runs imageListener, when set, and then dismisses.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (imageListener != null) {
                        imageListener.run();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface ViewCreatedListener {
        /**
         * contentView is passed as it stands after inflation, which can be null if inflating
         * layoutRes threw.
         */
        void onContentInflated(Overlay fragment, View contentView);
    }

    public interface BackgroundClickListener {
        void onBackgroundClick(Overlay overlay, View view);
    }

    /**
     * Skips null overlays and overlays not currently added, so it can be called whether or not the
     * overlay is showing.
     */
    public static void dismissIfAdded(Overlay fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    /**
     * A plain overlay with no content binding; the caller fills the layout through a
     * ViewCreatedListener or its own code.
     */
    public static Overlay newInstance(int layoutRes) {
        Overlay overlay = new Overlay();

        overlay.layoutRes = layoutRes;
        return overlay;
    }

    public static Alert createAlert() {
        Alert alert = new Alert();

        alert.layoutRes = R.layout.base_overlay_alert;
        return alert;
    }

    /**
     * Removal is committed with commitAllowingStateLoss so it can run after the activity saved its
     * state, at the cost of the removal being absent from that saved state. With no fragment
     * manager, as when not attached, nothing happens; any exception is printed and swallowed.
     * Returns this for chaining.
     */
    public Overlay dismiss() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The view must be focusable and focused, because key events are delivered only to the focused
     * view. The listener does not check the key action, so dismiss can run on both press and
     * release; back is consumed even when not cancelable, so it does not reach the activity.
     */
    public void bindBackKey(View view) {
        if (view == null) {
            return;
        }
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // back key
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (cancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Enter and exit animators are built from the anchor's position at the moment of the
        // transition, so the anchor must still be laid out when the overlay closes.
        if (animateFromAnchor && anchorView != null) {
            AnimatorSet set = enter ? createEnterAnimator(anchorView, this) : createExitAnimator(anchorView, this);
            return set;
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with the container but without attaching takes the layout params from it and
        // leaves attaching to the fragment manager.
        rootView = (ViewGroup) inflater.inflate(R.layout.base_overlay, container, false);

        if (!keyListenerDisabled) {
            bindBackKey(rootView);
        }

        backgroundView = rootView.findViewById(R.id.overlay_bg);
        disposable = new CompositeDisposable();

        if (clickableBackground) {
            backgroundView.setClickable(true);
            // The listener sits on the root, so it fires only for clicks that no clickable child
            // consumes.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (backgroundClickListener != null) {
                        backgroundClickListener.onBackgroundClick(Overlay.this, contentView);
                    } else if (cancelable) {
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            backgroundView.setClickable(false);
        }

        if (transparentBackground) {
            rootView.setBackgroundColor(getResources().getColor(R.color.base_transparent));
        }

        // Applied after the transparent color, so an explicit color wins when both are set.
        if (backgroundColor != -1) {
            rootView.setBackgroundColor(backgroundColor);
        }

        // An inflation failure is printed and swallowed: contentView keeps its previous value,
        // null on first creation, and the root is returned without content.
        try {
            contentView = inflater.inflate(layoutRes, rootView, false);
            rootView.addView(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewCreatedListener != null) {
            viewCreatedListener.onContentInflated(this, contentView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The hook runs after the view is torn down, so it must not rely on rootView or
        // contentView still being displayed.
        if (destroyListener != null) {
            destroyListener.run();
        }

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        if (resumeListener != null) {
            resumeListener.run();
        }
        // Analytics tracking runs after the resume listener.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public Overlay setViewCreatedListener(ViewCreatedListener viewCreatedListener) {
        this.viewCreatedListener = viewCreatedListener;
        return this;
    }

    public Overlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Overlay show(FragmentActivity activity) {
        // The tag is the hash code as a decimal string, so an overlay whose hashCode is 12345 gets
        // the tag "12345".
        return showIn(activity.getSupportFragmentManager(), "" + hashCode());
    }

    public Overlay showIn(FragmentManager fragmentManager, String tag) {
        try {
            // An overlay already added is only un-hidden, keeping its existing view; otherwise a
            // remove is committed first, then an add into the activity's content container, each
            // in its own transaction. Exceptions are printed and swallowed, and this is returned
            // either way.
            if (isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction().show(this);
                transaction.commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                fragmentManager.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Explicit text wins, and resource ids of 0 or less count as unset: (null, R.string.ok) gives
     * that string, ("Hi", R.string.ok) gives "Hi", and (null, 0) gives null. getString needs the
     * fragment to be attached.
     */
    public String resolveText(String text, int textRes) {
        if (text == null && textRes > 0) {
            return getString(textRes);
        } else {
            return text;
        }
    }

    /**
     * Computes the offset from the screen center to the anchor's center, which assumes the overlay
     * covers the whole display; for example, an anchor at x 100 with width 200 on a
     * 1080-pixel-wide display gives 100 + 100 - 540 = -440. The target then animates from that
     * offset, scale 0 and alpha 0 to its own position at full size within 300 ms. getActivity must
     * be non-null.
     */
    public final AnimatorSet createEnterAnimator(View animationSource, Object fragment) {
        int[] location = new int[2];
        animationSource.getLocationInWindow(location);
        final int anchorSizeX = animationSource.getWidth();
        final int anchorSizeY = animationSource.getHeight();

        final int fragmentSizeX = getActivity().getResources().getDisplayMetrics().widthPixels;
        final int fragmentSizeY = getActivity().getResources().getDisplayMetrics().heightPixels;

        final int translateX = location[0] + anchorSizeX / 2 - fragmentSizeX / 2;
        final int translateY = location[1] + anchorSizeY / 2 - fragmentSizeY / 2;

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", translateX, 0);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", translateY, 0);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(fragment, alpha, scaleX, scaleY, translationX, translationY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);

        animatorSet.play(anim);
        return animatorSet;
    }

    /**
     * Mirrors the enter animator with the same offset arithmetic, so the overlay shrinks and fades
     * back toward the anchor's center over the same 300 ms.
     */
    public final AnimatorSet createExitAnimator(View animationSource, Object fragment) {

        int[] location = new int[2];
        animationSource.getLocationInWindow(location);
        final int anchorSizeX = animationSource.getWidth();
        final int anchorSizeY = animationSource.getHeight();

        final int fragmentSizeX = getActivity().getResources().getDisplayMetrics().widthPixels;
        final int fragmentSizeY = getActivity().getResources().getDisplayMetrics().heightPixels;

        final int translateX = location[0] + anchorSizeX / 2 - fragmentSizeX / 2;
        final int translateY = location[1] + anchorSizeY / 2 - fragmentSizeY / 2;

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, translateX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0, translateY);

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(fragment, alpha, scaleX, scaleY, translationX, translationY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.play(anim);
        return animatorSet;
    }

    //========================================================================================================================== AOP
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {//AOP:生命周期回调
        super.onHiddenChanged(hidden);
        // Each of these lifecycle overrides calls the framework method first and then forwards the
        // same arguments to the analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {//AOP:生命周期回调
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {//AOP:生命周期回调
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
