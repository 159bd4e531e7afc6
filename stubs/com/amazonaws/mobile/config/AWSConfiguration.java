// Stand-in for the AWS Android SDK (not served): an empty client configuration.
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
