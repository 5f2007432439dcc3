/*
 * Generic single-method callback that receives one result of type T.
 */
package network;

interface ResultCallback<T>
{
    void onResult(T result);
}
