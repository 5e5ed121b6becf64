package com.meltezo.adsdkgroup.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one Retrofit proxy per service interface, keyed by the interface's canonical name.
 */
public class ADApiServiceManager {

    public final Map<String,Object> mServiceInstances = new HashMap<>();

    private ADApiServiceManager(){

    }

    //Singleton, use static holder class, thread safe
    public static class ApiServiceManagerHolder{
        public static final ADApiServiceManager INSTANCE = new ADApiServiceManager();
    }

    public static ADApiServiceManager instance(){
        return ApiServiceManagerHolder.INSTANCE;
    }

    /**
     * Get the implemented api service instance
     * @param serviceClass Interface class of the api service
     * @param <T> Generic of the interface
     * @return the implemented api service instance
     */
    public <T> T getApiService(Class<T> serviceClass){
        // Lookup and insert are separate steps on a plain HashMap with no locking.
        Object o = mServiceInstances.get(serviceClass.getCanonicalName());
        if( o!= null){
            return (T) o;
        }else{
            // The first request for an interface builds its proxy, and that also constructs the
            // HttpManager singleton.
            T t = initApiService(serviceClass);
            mServiceInstances.put(serviceClass.getCanonicalName(), t);
            return  t;
        }
    }

    private <T> T initApiService(Class<T> serviceClass){
        return HttpManager.getInstance().create(serviceClass);
    }
}
