/*
 * Response observer for the wake-up removal request: a successful response is ignored, and
 * failures go to ResponseObserver's default handling with the given disposables.
 */
package com.meltezo.adsdkgroup.activity;

import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;

import io.reactivex.disposables.CompositeDisposable;

public class RemoveWakeUpObserver extends ResponseObserver<BaseResponse> {
  public RemoveWakeUpObserver(SignInTaskListener listener, CompositeDisposable disposables) {
    super(disposables);
  }

  @Override public void onSuccess(BaseResponse response) {
  }

  @Override public void onFailure(Throwable e) {
    super.onFailure(e);
  }
}
