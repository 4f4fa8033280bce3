// Stand-in for the relocated greenDAO IdentityScopeType; mapped by name onto the library's (greendao 2.1.0).
package com.xiaomi.greendao.identityscope;

public enum IdentityScopeType {
    Session, None
}
