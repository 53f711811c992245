// Plain stand-in for the AMap navigation SDK's TrafficFacilityInfo (the SDK's navigation engine
// cannot run here): only the type, as the app uses it only as a listener parameter; the stand-in
// never sends one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
