// Page side of the app bridge (GameWebViewClient / JsBridgeHandler). A page call is queued and
// the app is signalled with migamecenter://dispatch_message/; the app then runs
// JsBridge._fetchQueue(), which hands over the queue as Base64 of its JSON, and answers each
// call through JsBridge._handleMessageFromClient('<Base64 of the JSON reply>').
(function (win) {
    if (win.JsBridge) {
        return;
    }
    var queue = [];
    var callbacks = {};
    var handlers = {};
    var seq = 0;
    var frame = null;

    function toBase64(text) {
        return win.btoa(unescape(encodeURIComponent(text)));
    }

    function fromBase64(b64) {
        return decodeURIComponent(escape(win.atob(b64)));
    }

    function signal(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }

    win.JsBridge = {
        version: null,

        _init: function (cfg) {
            if (cfg && cfg.version) {
                this.version = cfg.version;
            }
        },

        // func: the app's function name; params: an object; cb: receives the reply's params.
        call: function (func, params, cb) {
            var msg = {__msg_type: 'call', func: func, params: params || {}};
            if (typeof cb === 'function') {
                msg.__callback_id = 'cb_' + (++seq);
                callbacks[msg.__callback_id] = cb;
            }
            queue.push(msg);
            signal('migamecenter://dispatch_message/');
        },

        // eventId: e.g. 'sys:<name>' or 'menu:show'.
        on: function (eventId, fn) {
            (handlers[eventId] = handlers[eventId] || []).push(fn);
        },

        _fetchQueue: function () {
            if (!queue.length) {
                return;
            }
            var messages = queue;
            queue = [];
            signal('migamecenter://private/setresult/SCENE_FETCHQUEUE&' + toBase64(JSON.stringify(messages)));
        },

        _handleMessageFromClient: function (b64) {
            var msg = JSON.parse(fromBase64(b64));
            if (msg.__msg_type === 'callback') {
                var cb = callbacks[msg.__callback_id];
                delete callbacks[msg.__callback_id];
                if (cb) {
                    cb(msg.__params);
                }
            } else if (msg.__msg_type === 'event') {
                var list = handlers[msg.__event_id] || [];
                for (var i = 0; i < list.length; i++) {
                    list[i](msg.__params);
                }
            }
        }
    };
})(window);
