// Stand-in for Kuaishou's (com.kwad.sdk.api) KsVideoPlayConfig: play options of a full-screen video
// (the app passes none).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
