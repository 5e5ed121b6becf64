/*
 * Abstract base for this app's fragments; it adds nothing to BaseFragment.
 */
package com.meltezo.walk.controller;

import com.android.base.controller.BaseFragment;

public abstract class AppBaseFragment extends BaseFragment {
}
