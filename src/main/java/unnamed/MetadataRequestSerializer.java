/*
 * Reads and writes a request made of a required path, three Boolean flags and optional property
 * groups, as fields of one JSON-style object. l reads known field names in any order and passes
 * other names to k7d.j instead of failing. It reports an error through mx7.a for a subtype tag or
 * a missing path. m always writes the path and all three flags, and writes the property groups
 * only when they are present.
 */
package unnamed;

public final class MetadataRequestSerializer extends scd {
    public static final MetadataRequestSerializer INSTANCE = new MetadataRequestSerializer();

    @Override
    public final Object l(vf7 parser) throws rf7 {
        k7d.e(parser);
        String tag = nb3.k(parser);
        if (tag == null) {
            // All three flags start as Boolean.FALSE, so any flag absent from the input stays
            // false.
            Boolean includeMediaInfo = Boolean.FALSE;
            Boolean includeDeleted = includeMediaInfo;
            Boolean includeExplicitSharedMembers = includeDeleted;
            String path = null;
            uod propertyGroups = null;
            // Loops while the current token is a field name; parser.i() moves from the name to its
            // value before that value is read.
            while (((nga) parser).b == ah7.FIELD_NAME) {
                String field = parser.b();
                parser.i();
                if ("path".equals(field)) {
                    path = (String) s7d.b.a(parser);
                } else if ("include_media_info".equals(field)) {
                    includeMediaInfo = l7d.a(parser);
                } else if ("include_deleted".equals(field)) {
                    includeDeleted = l7d.a(parser);
                } else if ("include_has_explicit_shared_members".equals(field)) {
                    includeExplicitSharedMembers = l7d.a(parser);
                } else if ("include_property_groups".equals(field)) {
                    propertyGroups = (uod) new q7d(tod.b).a(parser);
                } else {
                    k7d.j(parser);
                }
            }
            // Path is the only required field; without it, mx7.a gets the error message and null
            // is returned.
            if (path != null) {
                d96 request = new d96(path, includeMediaInfo, includeDeleted, includeExplicitSharedMembers, propertyGroups);
                k7d.c(parser);
                INSTANCE.g(request, true);
                i7d.a(request);
                return request;
            }
            mx7.a(parser, "Required field \"path\" missing.");
            return null;
        }
        // Any non-null tag is reported as unmatched, since no subtypes are handled here.
        mx7.a(parser, otf.a("No subtype found that matches tag: \"", tag, "\""));
        return null;
    }

    @Override
    public final void m(Object value, gf7 generator) {
        d96 request = (d96) value;
        generator.t();
        generator.g("path");
        String path = request.a;
        uod propertyGroups = request.e;
        generator.A(path);
        generator.g("include_media_info");
        generator.b(request.b);
        generator.g("include_deleted");
        generator.b(request.c);
        generator.g("include_has_explicit_shared_members");
        generator.b(request.d);
        // A null property-group value leaves the key out entirely instead of writing it.
        if (propertyGroups != null) {
            generator.g("include_property_groups");
            new q7d(tod.b).h(propertyGroups, generator);
        }
        generator.e();
    }
}
