// Stand-in for the relocated greenDAO DaoException; the library's (greendao 2.1.0) under this name.
package com.xiaomi.greendao;

public class DaoException extends de.greenrobot.dao.DaoException {

    public DaoException(String message) {
        super(message);
    }
}
