/*
 * Holds ad configuration entities in a process-wide map keyed by position id, and walks each
 * entity's id list to pick the next ad source. put replaces any earlier entity under the same key,
 * and get returns null when the key is absent. nextAdInfo consumes ids from the cached entity's
 * list and drops the entry once that list is used up.
 */
package app.ad.util;

import com.meltezo.adsdkgroup.model.AdEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存
 */

public class AdCache {

    private static AdCache instance;
    private Map<String, AdEntity> entries;

    private AdCache() {
       if(entries==null){
           entries = new HashMap<>();
       }
    }

    public static AdCache getInstance() {
        if (instance == null)
            instance = new AdCache();

        return instance;
    }

    /**
     * 写入数据 和刷新缓存
     *
     * @param pid 广告系列id
     * @param adEntity  广告实体类
     */
    public synchronized void put(String pid, AdEntity adEntity) {
        entries.put(pid, adEntity);
    }

    public void clear() {
       if(entries!=null) entries.clear();
    }


    public AdEntity get(String key) {
        if (entries.containsKey(key)) return entries.get(key);
        return null;
    }
    /**
     * 根据adIdList中的adId获取映射
     * @param adEntity 广告实体类
     */
    public AdEntity.AdInfo selectAdInfo(AdEntity adEntity, int adId) {
        // Looks adInfo up by the decimal string of adId and records adId in its currentId. Returns
        // null when the entity, its map or the mapping is missing, and never changes the cache.
        if (adEntity != null && adEntity.adInfo != null) {
            AdEntity.AdInfo adInfo = adEntity.adInfo.get(String.valueOf(adId));
            if (adInfo != null) {
                adInfo.currentId = adId;
                return adInfo;
            }
        }
        return null;
    }

    /**
     * 轮询调用adIdList中的adId
     * @param adEntity 广告实体类
     */
    public AdEntity.AdInfo nextAdInfo(AdEntity adEntity,String cacheKey) {
        // Ids are removed through entries.get(cacheKey) while emptiness is read from adEntity, so
        // adEntity is expected to be the entity cached under cacheKey; if that key is absent, the
        // dereference throws.
        if (adEntity != null) {
            List<Integer> adIdList = adEntity.adIdList;
            if (adIdList != null && !adIdList.isEmpty()) {
                int adId = entries.get(cacheKey).adIdList.remove(0);
                // Zero ids are skipped, and running out while skipping drops the cache entry and
                // returns null. Example: the list [0, 5, 7] consumes 0 and 5 and returns the info
                // for "5", leaving [7]; the next call returns 7's info and removes the entry.
                while (adId == 0) {
                    if (adIdList.isEmpty()) {
                        entries.remove(cacheKey);
                        return null;
                    }
                    adId = entries.get(cacheKey).adIdList.remove(0);
                }
                // An id with no matching adInfo is still consumed; null is returned and the entry
                // is kept.
                if (adEntity.adInfo != null) {
                    AdEntity.AdInfo adInfo = adEntity.adInfo.get(String.valueOf(adId));
                    if (adInfo != null) {
                        adInfo.currentId = adId;
                        if (entries.get(cacheKey).adIdList.isEmpty()) entries.remove(cacheKey);
                        return adInfo;
                    }
                }
            }
        }
        return null;
    }

}
