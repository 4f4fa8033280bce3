package b.g.b.c.l0.a.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

//http 请求回调监听


public abstract class HttpCallback {
   /**
    * Set by the patch framework; while null, PatchProxy calls return unsupported and the original
    * bodies run.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * 启动http请求时调用
    */
   public void onStart() {

   }

   /**
    * http 请求成功回调
    * @param result http body content;
    */
   public abstract void onSuccess(String result);

   /**
    * Http请求异常
    * @param message 异常信息
    */
   public abstract void onError(String message);


   /**
    * Http请求Finish时回调,在{@link #onSuccess(String)} 和{@link #onError(String)} 之后
    */
   public void onFinish() {

   }

}
