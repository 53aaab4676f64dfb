package com.smart.system.advertisement;

/**
 * Stand-in for the ad SDK's native ad data. The stand-in SDK has no fill, so none is ever made.
 */
public class AdBaseData {
}
