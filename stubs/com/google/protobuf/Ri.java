// Stand-in for protobuf-javalite's ExtensionRegistryLite under its minified name Ri.
package com.google.protobuf;

public class Ri extends ExtensionRegistryLite {
}
