package com.github.lorletix.smogalert.di;

import com.github.lorletix.smogalert.api.AirQualityService;
import com.github.lorletix.smogalert.api.SensorsService;
import com.github.lorletix.smogalert.api.StationsService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {
    /**
     * Creates a new Retrofit per call. The shared instance comes from the DoubleCheck wrapping in
     * DaggerAppComponent.
     */
    public final Retrofit provideRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end with a slash, and relative endpoint paths resolve
        // against it. The system property api.url points the app at another server.
        builder.baseUrl(System.getProperty("api.url", "https://api.gios.gov.pl/pjp-api/rest/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    public final AirQualityService provideAirQualityService(Retrofit retrofit) {
        return retrofit.create(AirQualityService.class);
    }

    public final StationsService provideStationsService(Retrofit retrofit) {
        return retrofit.create(StationsService.class);
    }

    public final SensorsService provideSensorsService(Retrofit retrofit) {
        return retrofit.create(SensorsService.class);
    }
}
