/*
 * Base for the Retrofit callbacks: builds a logger from the given class name, tags it with the
 * given id, and shares it with subclasses.
 */
package dalrebex.hotspotid.jobs.remote.callback;

import dalrebex.hotspotid.utils.HIDLogger;

import retrofit2.Callback;

public abstract class BaseCallback<T> implements Callback<T> {

    protected HIDLogger logger;

    public BaseCallback(String classname, String id){
        this.logger = new HIDLogger(classname);
        this.logger.setCustomTag(id);
    }
}
