/*
 * Receives a redirect URI, passes it to NasaActivity when it has a code query parameter, and then
 * always closes itself.
 */
package com.cydalia.mep.npay.nasa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class OpenIdRedirectUriReceiverActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        timber.log.Timber.d("onCreate");
        Uri data = getIntent().getData();
        // An empty value such as ?code= gives an empty string, not null, and is still forwarded; a
        // missing URI or parameter skips forwarding.
        if ((data != null ? data.getQueryParameter("code") : null) != null) {
            Intent intent = new Intent(this, NasaActivity.class);
            intent.setData(data);
            // single top and reorder to front
            intent.addFlags(537001984);
            startActivity(intent);
        }
        finish();
    }
}
