/*
 * Base for the SDK's model classes, giving each a JSON toString through a shared Gson and a
 * generic list-mapping helper.
 */
package com.meltezo.adsdkgroup.model;

import app.check.CollectionUtils;
import app.ui.GsonHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseEntity {

    public static <VM, M> List<M> toModels(
            List<VM> viewModels, ToModelCall<VM, M> call) {
        // Capacity comes from CollectionUtils.sizeOf. With a null call the list is returned empty
        // and the input is never visited.
        List<M> models = new ArrayList<>(CollectionUtils.sizeOf(viewModels));
        if (null != call) {
            for (VM viewModel : viewModels) {
                models.add(call.toModel(viewModel));
            }
        }
        return models;
    }

    public interface ToModelCall<VM, M> {
        M toModel(VM viewModel);
    }

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }
}
