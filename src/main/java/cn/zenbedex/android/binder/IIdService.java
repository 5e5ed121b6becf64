package cn.zenbedex.android.binder;

import android.os.IInterface;

public interface IIdService extends IInterface {
}
