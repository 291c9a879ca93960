package com.facebook.share.model;

/** Stand-in for the Facebook SDK's shareable content (sign-in service, not served): the common type of links and photos. */
public abstract class ShareContent {
}
