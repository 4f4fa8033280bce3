/*
 * Declares the start and stop notifications a result listener must handle.
 */
package app.pay.ui;

public interface ResultListener {

   void onStart();

   void onStop();
}
