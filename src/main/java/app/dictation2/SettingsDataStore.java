package app.dictation2;

import app.functions.l_2;

import s3.w_2;

import app.preferences.d_2;

public final class SettingsDataStore {
    public final l_2 fileSerializer;
    public volatile d_2 dataStore;
    public final String name;
    public final w_2 scope;
    public final Object lock;

    public SettingsDataStore(l_2 fileSerializer, w_2 scope) {
        this.name = "settings";
        this.fileSerializer = fileSerializer;
        this.scope = scope;
        this.lock = new Object();
    }
}
