/*
 * Key type identifying a library build by its architecture, library name and build id strings.
 * Equality and hashing both use exactly these three fields, so two keys that are equal also hash
 * alike and the type can serve as a hash map key.
 */
package unnamed;

public final class BuildIdMappingForArch extends MappingKey {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMappingForArch(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MappingKey) {
            BuildIdMappingForArch other = (BuildIdMappingForArch)(MappingKey)obj;
            String otherArch = other.arch;
            if (this.arch.equals(otherArch) && this.libraryName.equals(other.libraryName) && this.buildId.equals(other.buildId)) {
                return true;
            }
            return false;
        }
        return false;
    }
    @Override
    public int hashCode() {
        // The hash folds the fields in order: start from the arch hash, XOR with 1000003 and
        // multiply by 1000003, then XOR in the library hash and multiply again, then XOR in the
        // build id hash; int overflow wraps silently at each multiply.
        int hashCode = this.arch.hashCode();
        int xor1 = hashCode ^ 1000003;
        int archMixed = xor1 * 1000003;
        int libraryHash = this.libraryName.hashCode();
        int libraryXor = libraryHash ^ archMixed;
        int libraryMixed = libraryXor * 1000003;
        int buildHash = this.buildId.hashCode();
        return libraryMixed ^ buildHash;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BuildIdMappingForArch{arch=");
        String archStr = this.arch;
        sb.append(archStr);
        sb.append(", libraryName=");
        String libraryStr = this.libraryName;
        sb.append(libraryStr);
        sb.append(", buildId=");
        String buildStr = this.buildId;
        // The last helper call receives the builder, the build id and the closing brace, giving
        // text such as BuildIdMappingForArch{arch=..., libraryName=..., buildId=...}.
        return StringUtils.appendAndBuild(sb, buildStr, "}");
    }
}
