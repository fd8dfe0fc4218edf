package com.fenvibex.maxclean.data;

import android.net.Uri;

public class ProviderContract {
    public static final Uri contentUri = Uri
            .parse("content://com.fenvibex.maxclean.contentprovider");
}
