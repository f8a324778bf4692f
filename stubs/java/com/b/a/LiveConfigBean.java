// Stand-in for the live-streaming module's LiveConfigBean: the config JSON's live settings, of which the app reads none.
package com.b.a;

import java.io.Serializable;

public class LiveConfigBean implements Serializable {
}
