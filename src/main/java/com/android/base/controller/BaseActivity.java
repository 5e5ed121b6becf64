package com.android.base.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.base.R;

import app.permission.PermissionHelper;
import app.screen.Screen;
import app.screen.ScreenNavigator;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Host of the app's screens: one container that the navigator fills with screen fragments. Back
 * goes to the top screen first; the activity finishes only when no screen takes it.
 */
public class BaseActivity extends AppCompatActivity {

    public ScreenNavigator screenNavigator;

    public CompositeDisposable disposables;

    public ScreenNavigator navigator() {
        return screenNavigator;
    }

    /** The container that screens are added to. */
    public int viewId() {
        return R.id.base_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        screenNavigator = new ScreenNavigator(this);
        disposables = new CompositeDisposable();
        onInit();
        PermissionHelper.requestAllPermissions(this);
    }

    /** Runs once the container, navigator and disposables exist. */
    public void onInit() {
    }

    /** Called by PermissionHelper once the permissions the app asks for at start are granted. */
    public void afterPermissionGranted() {
    }

    @Override
    public void onBackPressed() {
        Screen top = screenNavigator == null ? null : screenNavigator.topScreen();
        if (top == null || !top.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        screenNavigator.destroy();
    }
}
