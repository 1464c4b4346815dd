/*
 * Declares a form-encoded POST to upimm.php that sends an image string, credentials, and a target
 * type and id, and returns the raw JSON reply. A factory builds one shared Retrofit implementation
 * of it. The first getInstance call sets up an OkHttp client with 15 second read, connect and
 * write timeouts, a 10 MiB disk cache under cacheDir, and a Gson converter that reads Instant
 * values from strings. Later calls return the same object.
 */
package com.syviren.wetguru

import android.content.Context
import android.os.Build

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject

import java.io.File
import java.time.Instant
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImageUploadServiceApi {

    /**
     * Retrofit leaves a field out of the form body when its value is null, so a null imageBytes
     * sends no image_bytes field.
     */
    @FormUrlEncoded
    @POST("upimm.php")
    fun uploadImage(
        @Field("image_bytes") imageBytes: String?,
        @Field("email") email: String,
        @Field("pw") password: String,
        @Field("type") table_type: String,
        @Field("tid") table_id: String,
    ): Call<JsonObject>


    class Factory {
        companion object {
            private var service: ImageUploadServiceApi? = null
            /**
             * The context is read only on the first call, for its cache directory; contexts passed
             * later are ignored.
             */
            fun getInstance(context: Context): ImageUploadServiceApi {

                if (service==null){
                    val okHttpClientBuilder = OkHttpClient().newBuilder()
                    okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS)
                    okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                    okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS)
                    val cacheDirectory = File(context.cacheDir, "cache_dir")

                    if (cacheDirectory.exists()==false){
                        cacheDirectory.mkdirs()
                    }

                    // 10 * 1024 * 1024 = 10485760 bytes.
                    val cacheSize = (10 * 1024 * 1024).toLong()
                    val mycache = Cache(cacheDirectory, cacheSize)
                    okHttpClientBuilder.cache(mycache)

                    val gson = GsonBuilder().
                    registerTypeAdapter(Instant::class.java, JsonDeserializer<Instant> { json, _, _ ->
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            TODO("VERSION.SDK_INT < O")
                        } else {
                            Instant.parse(json.asString)
                        }
                    }).
                    create()


                    val retrofit = Retrofit.Builder()
                        .client(okHttpClientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .baseUrl("https://www.upload-service.example/apk/")
                        .build()

                    service = retrofit.create(ImageUploadServiceApi::class.java)
                }
                // Non-null here because the block above assigns it whenever it was null.
                return service!!
            }
        }
    }

}

private val TAG = "ImageUploadServiceApi"
