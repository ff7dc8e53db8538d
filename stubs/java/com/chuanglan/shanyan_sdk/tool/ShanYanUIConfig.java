// Stand-in for the Shanyan one-key sign-in page's look (not served): the stand-in shows no page, so it holds nothing.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {
}
