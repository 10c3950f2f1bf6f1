/*
 * Immutable log entry wrapping one content string, with equality and hashing based on that string
 * and a readable toString.
 */
package unnamed;

public final class LogContent extends AbstractLog
{
    public final String content;
    
    public LogContent(final String content) {
        this.content = content;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractLog && this.content.equals(((LogContent)o).content)) {
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // XORs the content hash with a fixed constant, so equal contents still give equal hashes.
        return (this.content.hashCode() ^ 0xF4243);
    }
    
    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("Log{content="), this.content, "}");
    }
}
