/*
 * Receives tab-callback transactions from another process and turns each one into a call on the
 * local callback. onTransact checks the interface descriptor for user codes and reads each code's
 * arguments in the order they were sent. For most codes it then posts a task to a main-looper
 * Handler, so the work runs on the main thread and the binder thread returns at once. Code 7 is
 * the exception: it calls the service synchronously and writes the returned Bundle into the reply.
 * When service is null, every code still reads its arguments and reports the call as handled.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.aidl.TabsCallbackInterface;
import app.parcel.ParcelReader;
import app.runnable.IntBundleTask;
import app.runnable.IntPairBundleTask;

public final class CustomTabsCallbackStub extends Binder implements TabsCallbackInterface {
    /**
     * Bound to the main looper, so posted tasks run on the main thread and not on the binder
     * thread that delivered the call.
     */
    public final Handler handler;
    /**
     * May be null. Each case then reads its arguments and returns true without posting or calling
     * anything.
     */
    public final TabsCallback service;

    public CustomTabsCallbackStub(TabsCallback service) {
        this.service = service;
        // Registering under the descriptor makes queryLocalInterface in this process return this
        // object directly, not a proxy.
        attachInterface(this, TabsCallbackInterface.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = TabsCallbackInterface.DESCRIPTOR;
        // First and last user call transaction codes
        if (code >= 1 && code <= 16777215) {
            // enforceInterface throws SecurityException unless the parcel starts with this same
            // descriptor, so a mismatched caller is stopped before any argument is read.
            data.enforceInterface(descriptor);
        }
        // Interface descriptor query
        if (code == 1598968902) {
            // Answered before the switch, and without enforceInterface, because this code lies
            // above the user range.
            reply.writeString(descriptor);
            return true;
        }
        // Only case 6 sets this, from the int after the Uri: any non-zero value gives true, for
        // example 2 gives true and 0 gives false.
        boolean flag = false;
        Handler handler = this.handler;
        TabsCallback service = this.service;
        // Arguments must be read in exactly the order the sender wrote them, or every later field
        // is misparsed. A case that finds service null breaks to the final return true.
        switch (code) {
            case 2: {
                int value = data.readInt();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                // Posted, not run inline, so the binder thread returns at once without writing
                // anything to reply.
                handler.post(new IntBundleTask(this, value, bundle, 3));
                return true;
            }
            case 3: {
                String text = data.readString();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new StringBundleTask(this, text, bundle, 0));
                return true;
            }
            case 4: {
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service != null) {
                    handler.post(new BundleTask(this, bundle, 1));
                }
                // Codes 4 and 5 write a success header to reply even when service is null, so a
                // caller waiting on the reply sees no exception.
                reply.writeNoException();
                return true;
            }
            case 5: {
                String text = data.readString();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service != null) {
                    handler.post(new StringBundleTask(this, text, bundle, 1));
                }
                reply.writeNoException();
                return true;
            }
            case 6: {
                int value = data.readInt();
                Uri uri = (Uri) ParcelReader.readTypedObject(data, Uri.CREATOR);
                if (data.readInt() != 0) {
                    flag = true;
                }
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new UriBundleTask(this, value, uri, flag, bundle));
                return true;
            }
            case 7: {
                String text = data.readString();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                Bundle result;
                // Unlike the other codes, this one runs the service call on the binder thread,
                // because its result must be in the reply before onTransact returns.
                if (service == null) {
                    result = null;
                } else {
                    result = service.extraCallbackWithResult(text, bundle);
                }
                reply.writeNoException();
                // The reply is a no-exception header, then a presence int: 1 followed by the
                // Bundle written with flags 1, or just 0 when there is no service or no result.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            }
            case 8: {
                // Both ints are read before the Bundle and reach the posted task in the same
                // order. Case 10 does the same with five ints.
                int first = data.readInt();
                int second = data.readInt();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new IntPairBundleTask(this, first, second, bundle));
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new BundleTask(this, bundle, 2));
                return true;
            }
            case 10: {
                int value0 = data.readInt();
                int value1 = data.readInt();
                int value2 = data.readInt();
                int value3 = data.readInt();
                int value4 = data.readInt();
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new IntsBundleTask(this, value0, value1, value2, value3, value4, bundle));
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new BundleTask(this, bundle, 3));
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) ParcelReader.readTypedObject(data, Bundle.CREATOR);
                if (service == null) {
                    break;
                }
                handler.post(new BundleTask(this, bundle, 0));
                return true;
            }
            default:
                // Unknown codes go to Binder's default handling, which returns false for codes it
                // does not recognize.
                return super.onTransact(code, data, reply, flags);
        }
        // Reached only when a case broke out because service was null. The transaction still
        // counts as handled.
        return true;
    }
}
