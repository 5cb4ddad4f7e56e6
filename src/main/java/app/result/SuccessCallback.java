/*
 * Single-method callback that receives the AuthResult of a successful operation.
 */
package app.result;

public interface SuccessCallback {
    void onSuccess(AuthResult authResult);
}
