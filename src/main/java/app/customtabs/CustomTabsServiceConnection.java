/*
 * Base class for a ServiceConnection that turns the raw tabs-service binder into a client for
 * subclasses. setApplicationContext must be called before the connection completes, or
 * onServiceConnected throws IllegalStateException. onServiceConnected uses the local
 * TabsServiceInterface object when the binder lives in this process, and otherwise wraps the
 * binder in a TabsServiceProxy. It then builds a ConnectedTabsClient with the component name and
 * hands it to the subclass's onCustomTabsServiceConnected.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.aidl.TabsServiceInterface;
import app.aidl.TabsServiceProxy;
import app.aidl.TabsServiceStub;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    private Context mApplicationContext;

    public abstract void onCustomTabsServiceConnected(ComponentName name, TabsClient customTabsClient);

    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        TabsServiceInterface iCustomTabsService;
        if (this.mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int i = TabsServiceStub.index;
        if (service == null) {
            // A null binder yields a client whose service interface is null, not an error.
            iCustomTabsService = null;
        } else {
            IInterface localInterface = service.queryLocalInterface(TabsServiceInterface.DESCRIPTOR);
            // queryLocalInterface is non-null only for a binder in this process registered under
            // this descriptor. The instanceof check sends a local object of another type to the
            // proxy path as well.
            if (localInterface == null || !(localInterface instanceof TabsServiceInterface)) {
                TabsServiceProxy proxy = new TabsServiceProxy();
                proxy.remote = service;
                iCustomTabsService = proxy;
            } else {
                iCustomTabsService = (TabsServiceInterface) localInterface;
            }
        }
        ConnectedTabsClient client = new ConnectedTabsClient(iCustomTabsService, name);
        onCustomTabsServiceConnected(name, client);
    }

    public void setApplicationContext(Context context) {
        this.mApplicationContext = context;
    }
}
