// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served.
package com.bytedance.sdk.openadsdk

enum class TTAdLoadType { PRELOAD }
