package cn.zenbedex.android.binding;

public class CollectorTypeMap {
}
