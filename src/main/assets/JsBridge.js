// The page side of the bridge: window.DidiJSBridge. The app joins the lines without line breaks,
// so every statement ends with a semicolon and comments stand on lines of their own.
(function () {
    if (window.DidiJSBridge) {
        return;
    }
    var messagingIframe = document.createElement('iframe');
    messagingIframe.style.display = 'none';
    document.documentElement.appendChild(messagingIframe);
    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    // Queues a message and tells the app, which then fetches the queue.
    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'didi://__QUEUE_MESSAGE__/';
    }
    window.DidiJSBridge = {
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            send({handlerName: handlerName, data: data}, responseCallback);
        },
        send: function (data, responseCallback) {
            send({data: data}, responseCallback);
        },
        // The app asks for the queue; it comes back as didi://return/_fetchQueue/<json>.
        _fetchQueue: function () {
            var messageQueueString = JSON.stringify(sendMessageQueue);
            sendMessageQueue = [];
            messagingIframe.src = 'didi://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
        },
        // A call or a reply from the app.
        _handleMessageFromNative: function (messageJSON) {
            var message = JSON.parse(messageJSON);
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                    delete responseCallbacks[message.responseId];
                }
                return;
            }
            var responseCallback = function () {
            };
            if (message.callbackId) {
                var callbackResponseId = message.callbackId;
                responseCallback = function (responseData) {
                    send({responseId: callbackResponseId, responseData: responseData});
                };
            }
            var handler = messageHandlers[message.handlerName];
            if (handler) {
                handler(message.data, responseCallback);
            }
        }
    };
})();
