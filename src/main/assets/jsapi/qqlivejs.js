javascript:(function (w) {
  var a = {
    queue: [],
    callback: function (index, result) {
      var f = a.queue[index];
      if (f) { f(result); }
    }
  };
  ${allFuncName}true;
  Object.keys(a).forEach(function (name) {
    if (a[name] !== true) { return; }
    a[name] = function () {
      var args = Array.prototype.slice.call(arguments, 0), types = [];
      for (var i = 0; i < args.length; i++) {
        var t = typeof args[i];
        types.push(t);
        if (t == 'function') { a.queue.push(args[i]); args[i] = a.queue.length - 1; }
      }
      var res = JSON.parse(prompt(JSON.stringify({method: name, types: types, args: args})));
      if (res.code != 200) { throw name + ' failed: ' + res.result; }
      return res.result;
    };
  });
  w['${injectedName}'] = a;
})(window);
