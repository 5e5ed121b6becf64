package com.meltezo.adsdkgroup.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.DownloadTask;
import app.check.CollectionUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.service.AppActivateService;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听应用安装/更新，匹配待安装的广告应用
 *
 */
public class ReceiverApps extends BroadcastReceiver {

    /**
     * Static list shared by every receiver instance, holding the tasks waiting for an install
     * broadcast; an entry leaves it only through removePending.
     */
    public static List<DownloadTask> pendingApps = new ArrayList<>();

    public static boolean addPending(DownloadTask app){
        // The contains check keeps duplicates out, so a second call with the same task returns
        // false and the list is left unchanged.
        return !pendingApps.contains(app) && pendingApps.add(app);
    }

    public static boolean removePending(DownloadTask app){
        return pendingApps.remove(app);
    }

    /**
     * Lookup order is an exact package match first, then the first downloaded task, then the first
     * entry. Whenever the list is non-empty some task comes back, even when its package differs.
     */
    public final DownloadTask findAppByPackage(String packageName) {
        if(CollectionUtils.isListEmpty(pendingApps)){
            return null;
        }
        for(DownloadTask task : pendingApps){
            if(StringUtils.contentEquals(task.packageName(), packageName)){
                return task;
            }
        }
        for(DownloadTask task : pendingApps){
            if(task.isDownloaded()){
                return task;
            }
        }
        return pendingApps.get(0);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() can be null, and a switch on a null String throws a NullPointerException.
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REPLACED:
                // Both actions carry a "package:" URI, so the scheme-specific part is the bare
                // package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                DownloadTask task = findAppByPackage(packageName);
                if(task != null){
                    if(StringUtils.isNotBlank(task.packageName())
                            && !StringUtils.contentEquals(task.packageName(), "get_no_package_name")){
                        // With a known package name, the check starts only if it equals the
                        // installed package and the task has an award. A fallback task matched by
                        // the other rules gets no check and stays pending.
                        if(!StringUtils.contentEquals(task.packageName(), packageName)){
                            break;
                        }
                        if(task.hasAward()){
                            //如果是获取包名直接对比
                            AppActivateService.startCheck(task);

                        }
                    }else{
                        //如果是没获取到包名先放这
                        task.setPackageName(packageName);
                        // A task with no package name takes the installed package as its own, so
                        // the first install to arrive is credited to it.
                        if(task.hasAward()){
                            AppActivateService.startCheck(task);
                        }
                    }
                    // Runs for every task that matched or took the package, whether or not a check
                    // was started, and the task then leaves the pending list.
                    task.onInstalled();
                    removePending(task);
                }
                break;
        }
    }
}
