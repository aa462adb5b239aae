/*
 * Receives the result of one LoadRequest and passes it on to its DorneMexClient. It acts only
 * while that request is still the client's currentRequest, compared by identity, so a late result
 * of a replaced request is dropped.
 */
package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import models.DataLoader.LoadRequest;

public final class LoadCallback implements DataFetcher.DataCallback<Object> {
   public final LoadRequest request;

   public final DorneMexClient owner;

   public LoadCallback(DorneMexClient owner, LoadRequest request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void onLoadFailed(Exception exception) {
      LoadRequest current = owner.currentRequest;
      // ignore results of a request that is no longer the current one
      if (current != null && current == request) {
         owner.listener.onDataFetchFailed(owner.currentKey, exception, request.fetcher, request.fetcher.getDataSource());
      }
   }

   @Override
   public final void onDataReady(Object data) {
      DorneMexClient client = owner;
      LoadRequest req = request;
      LoadRequest current = client.currentRequest;
      if (current != null && current == req) {
         // Non-null data from a source that connectTask accepts is stored on the client and
         // followed by reschedule. Otherwise, including null data, it goes straight to
         // onDataFetched with both the request key and the client's current key.
         if (data != null && client.settings.connectTask.accepts(req.fetcher.getDataSource())) {
            client.data = data;
            client.listener.reschedule();
         } else {
            client.listener.onDataFetched(req.key, data, req.fetcher, req.fetcher.getDataSource(), client.currentKey);
         }
      }
   }
}
