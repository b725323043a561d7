/*
 * Retrofit interface for the bot and sticker endpoints; each method returns a Call that the caller
 * enqueues or executes. Every request carries deviceId and language headers, and the paths with
 * braces take a bot id or a sticker pack id.
 */
package com.talriria.MyVirtualBoyfriend.model.rest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BotApi {
    /**
     * The filter query is JSON text built by the caller.
     */
    @GET("bots")
    Call<BotListRest> getBoyfriendBotList(@Header("deviceId") String deviceId, @Header("language") String language, @Query("filter") String filter);

    /**
     * Talk and trigger share the same body and response types and differ only in the last path
     * segment.
     */
    @PUT("bots/{botId}/talk")
    Call<BotReplyRest> getBoyfriendBotReply(@Path("botId") String botId,
                                            @Header("deviceId") String deviceId,
                                            @Header("language") String language,
                                            @Body MessageRest messageRest);

    @PUT("bots/{botId}/trigger")
    Call<BotReplyRest> getBoyfriendBotTrigger(@Path("botId") String botId,
                                            @Header("deviceId") String deviceId,
                                            @Header("language") String language,
                                            @Body MessageRest messageRest);

    @GET("stickers")
    Call<StickersListRest> getStickersList(@Header("deviceId") String deviceId, @Header("language") String language);

    @GET("stickers/{stickerPackId}")
    Call<StickersPack> getStickerPackList(@Header("deviceId") String deviceId, @Header("language") String language, @Path("stickerPackId") String stickerPackId);
}
