package proxy.launcher;

/** Stand-in for the hidden-string decoder: strings.StringDecoder under another name. */
public class StringDecoder extends strings.StringDecoder {
}
