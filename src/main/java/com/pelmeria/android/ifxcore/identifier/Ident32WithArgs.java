package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * An Ident32 with optional arguments. <br/>
 * <br/>
 * It is usually not necessary to access the underlying data structures, since these are managed automatically. <br/>
 */
public class Ident32WithArgs extends Ident {

    private static final long serialVersionUID = 20150526L;

    protected int _id32;
    protected boolean _isParsed;
    /**
     * Sorted map, so arguments always print in key order and equal argument sets give the same
     * identifier string.
     */
    protected TreeMap<String, String> _args;
    protected String _fallbackVariant;
    
    public Ident32WithArgs() {
        super();
    }


    /**
     * Creates a 4 byte identifier with optional arguments.
     * The identifier string needs to match the pattern <id-offset>_<args>. <br/>
     * Invalid identifier strings may cause errors. <br/>
     * The <args> portion of the identifier string is optional. <br/>
     * @param identifier The identifier. 
     */
    public Ident32WithArgs(@NonNull String identifier) {
        super();
        _identifier = identifier;
        // Parsing is deferred until getId32 or getArgs is first called, so a malformed string only
        // fails at that point.
        _isParsed = false;
    }

    /**
     * Creates a 4 byte identifier with optional arguments.
     * @param i32 The identifier offset
     * @param args The optional arguments.
     */
    public Ident32WithArgs(int i32, TreeMap<String, String> args) {
        super();
        _id32 = i32;
        _args = args;
        _isParsed = true;
    }

    /**
     * Creates a 4 byte identifier with optional arguments.
     * @param i32 The identifier offset. 
     * @param args The optional arguments as <i>&lt;key&gt;=&lt;value&gt;</i> pairs separated by <i>&</i> characters. <br/>
     * E.g. <i>foo=bar&im=aphone</i>.
     */
    public Ident32WithArgs(int i32, String args) {
        super();
        _id32 = i32;
        _args = parseArguments(args);
        _isParsed = true;
    }

    /**
     * Gets the identifier string this Ident was created with.<br/>
     * If the Ident was created from a string, the same string is returned. <br/>
     * If the Ident was created from an int and an optional args parameter, a string is created and returned. <br/>
     * @return The identifier string. 
     */
    @Override
    @NonNull
    public String getIdentifier() {

        if (_identifier == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(_id32);
            // The "_" separator is added only when there are arguments, e.g. 7 with {a=1,b=2}
            // becomes "7_a=1&b=2", and 7 with no arguments becomes "7".
            if (_args != null && !_args.isEmpty()) {
                sb.append("_");
            }
            sb.append(argsToString(_args));
            _identifier = sb.toString();
        }

        return _identifier;
    }

    /**
     * Gets the optional arguments.
     * @return The arguments.
     */
    public TreeMap<String, String> getArgs() {

        // Lazy parse. After parsing a string with no "_", _args stays null rather than empty.
        if (!_isParsed) {
            parseIdentifier();
        }

        return _args;
    }

    /**
     * Gets the identifier offset.
     * @return The identifier offset.
     */
    public int getId32() {

        if (!_isParsed) {
            parseIdentifier();
        }

        return _id32;
    }

    @Override
    public String getFallbackVariant() {
        return _fallbackVariant;
    }


    @Override
    public void setFallbackVariant(String fallbackVariant) {
        _fallbackVariant = fallbackVariant;
    }


    @Override
    public boolean hasFallbackVariant() {
        return _fallbackVariant != null;
    }


    /**
     * Builds the same key=value&key=value text that follows "_" in the identifier, e.g. {x=1}
     * gives "x=1".
     */
    public static String variant(TreeMap<String, String> args) {
        return argsToString(args);
    }


    @Override
    public int getType() {
        return TYPE_INT32_ARGS;
    }

    private void parseIdentifier() {

        try {            
            String ident = _identifier;
            // Splits at the first "_" only, so any later underscores stay part of the argument
            // text.
            int argsIndex = ident.indexOf("_");
            if (argsIndex != -1) {
                _id32 = Integer.parseInt(ident.substring(0, argsIndex));
                _args = parseArguments(ident.substring(argsIndex + 1));
            } else {
                _id32 = Integer.parseInt(ident);
            }
        } catch (Exception e) {
            // Any parse failure, including a bad number or a pair with no "=", becomes an
            // IllegalArgumentException that wraps the cause.
            throw new IllegalArgumentException("Could not parse identifier: " + _identifier, e);
        }

        _isParsed = true;
    }

    private TreeMap<String, String> parseArguments(String argString) {
        TreeMap<String,String> args = new TreeMap<String, String>();
        if (argString != null && !argString.isEmpty()) {
            String[] argPairs = argString.split("&");
            for (int i = 0; i < argPairs.length;i++) {
                // Each pair must contain "="; "a" alone throws an index error, and in "a=b=c" the
                // text after the second "=" is dropped. A repeated key keeps its last value.
                String[] argsAndValue = argPairs[i].split("=");
                args.put(argsAndValue[0], argsAndValue[1]);
            }           
        }

        return args;
    }

    private static String argsToString(Map<String,String> args) {
        StringBuilder sb = new StringBuilder();
        if (args != null && !args.isEmpty()) {
            int count = 0;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                if (count > 0) {
                    sb.append("&");
                }
                count++;
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
        }

        return sb.toString();
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        // Serialization is unsupported, so getBytes and toBase64 throw for this type.
        throw new RuntimeException("not implemented yet");
    }


    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        throw new RuntimeException("not implemented yet");
    }
}
