package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.modelv2.ConfigurableModel;
import com.tencent.qqlivebroadcast.component.modelv2.FilteredChapterListModel;

/**
 * Provider for cached models.
 * <p>
 * The model provider will cache the model for use.
 * <p>
 */
public class UserModelProvider {

    /** 
     * Get the current model, creating and caching it if needed.
     */
    public static ConfigurableModel getCurrentUserModel() {
        String key= CacheFilePaths.getChannelItemModelName();
        // Whatever is cached under this key must be a ConfigurableModel, otherwise the cast
        // throws.
        ConfigurableModel model = (ConfigurableModel)ModelCache.getInstance().get(key);
        if (model == null) {
            model = new ConfigurableModel();
            ModelCache.getInstance().put(key, model);
        }
        // Set on every call, for cached models as well as new ones, so ModelCache keeps it.
        model.loaded = true;
        return model;
    }
	
    /** 
     * Get user model for specified user id.
     * @param userid
     * @return Return null if userid is null.
     */
    public static FilteredChapterListModel getUserModel(String userid) {
        FilteredChapterListModel model = null;
        // A null id returns null without touching the cache. Each id has its own cache key.
        if (userid != null) {
            String key= CacheFilePaths.getChapterListName(userid);
            model = (FilteredChapterListModel)ModelCache.getInstance().get(key);
            if (model == null) {
                model = new FilteredChapterListModel(userid);
                ModelCache.getInstance().put(key, model);
            }
        }
        return model;
    }
}
