package com.quarinia.hunan.https;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the response body (unchecked, so it may be null) to onSuccess and
 * any failure to onError.
 */
public abstract class CallbackImple<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // HTTP error statuses also arrive here, with a null body; only transport failures and
        // exceptions reach onError.
        onSuccess(call, response.body());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(call, t);
    }

    public abstract void onSuccess(Call<T> call, T body);

    public abstract void onError(Call<T> call, Throwable t);
}
