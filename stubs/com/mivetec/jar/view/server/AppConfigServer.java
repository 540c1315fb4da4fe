// Stand-in for the company base library com.mivetec.jar (not served): the app config service.
// There is no config server here, so nothing runs and there is nothing to stop.
package com.mivetec.jar.view.server;

import android.content.Context;

public class AppConfigServer {

    public static void stopServer(Context context) {
    }
}
